/*
 * Returns the single JVM factory object, so every call shares one instance.
 */
package ru.lanterix.image

fun QRImageFactory(): QRImageFactory = QRImageFactoryJvm
