package repository

import java.io.File

/** The whole content of [file]; throws an IOException if it cannot be read. */
fun readFileBytes(file: File): ByteArray = file.readBytes()
