package app.core.util

import java.nio.charset.Charset

/** Character sets looked up at class initialization; only the first one is kept. */
object AppCharsets {
    @JvmField
    val CHARSET: Charset = Charset.forName(StringDecoder.decode(""))

    init {
        Charset.forName(StringDecoder.decode(""))
        Charset.forName(StringDecoder.decode(""))
        Charset.forName(StringDecoder.decode(""))
        Charset.forName(StringDecoder.decode(""))
        Charset.forName(StringDecoder.decode(""))
    }
}
