/*
 * Mutable holder for bitmap bytes, a size and a height.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

class ImageData(
    var byteArrImage: ByteArray,
    var sizeImage: Int,
    var height: Int,
)
