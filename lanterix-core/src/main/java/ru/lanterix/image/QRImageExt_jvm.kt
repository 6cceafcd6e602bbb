/*
 * Gives direct access to a QRImage's backing BufferedImage by casting native.
 */
package ru.lanterix.image

import java.awt.image.BufferedImage

inline val QRImage.bufferedImage: BufferedImage get() = native as BufferedImage
