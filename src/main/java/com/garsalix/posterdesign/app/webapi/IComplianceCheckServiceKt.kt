package com.garsalix.posterdesign.app.webapi
