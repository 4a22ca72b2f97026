// Stand-in for Coil 1.x's Size: the type SizeResolver resolves to.
package coil.size

class Size
