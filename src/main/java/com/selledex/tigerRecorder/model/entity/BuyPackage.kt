package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

/**
 * The price tiers on offer; each is picked for devices whose id remainder matches.
 */
class BuyPackage : BaseApiEntity(), Iterable<BuyPackage.Item> {
    var data: List<Item>? = null

    override fun iterator(): Iterator<Item> = (data ?: emptyList()).iterator()

    class Item {
        var remainder = 0
    }
}
