// Stand-in for Coil 1.x's ImageRequest (the real coil-base holds ImageResult and SizeResolver too,
// so it cannot sit beside the project's own copies): the type ImageResult names.
package coil.request

class ImageRequest
