/*
 * Holds the server base URL, two task endpoints derived from it, fixed session fields and an
 * ordered list of art signal types. Everything is built once, when the object is first accessed.
 */
package app.config2

import app.common.AppConfig
import com.module.imageeffect.service.ArtSignalType

object ApiConfig {
    /**
     * Computed once by AppConfig.serverUrl, with the given URL passed as its argument; every
     * endpoint below is prefixed with it.
     */
    val baseUrl: String = AppConfig.serverUrl("http://service.example")

    /**
     * The inpaint task endpoint and the result endpoint below share the same base path and differ
     * only in their last segment.
     */
    private val VIDEO_ADD_BKM_PG: String = "$baseUrl/api/v4/sub/ae-task/inpaint"

    private val VIDEO_ADD_BKM_SSE: String = "$baseUrl/api/v4/sub/ae-task/result"

    /**
     * These are read-only vals, so code that needs a session token, user id or device code cannot
     * set them here.
     */
    val sessionToken: String = ""

    val userId: String = ""

    val deviceCode: String = ""

    /**
     * Array order follows the listing, so any index-based lookup depends on this exact sequence.
     */
    private val artSignalTypes: Array<ArtSignalType> = arrayOf(
        ArtSignalType.HUMAN_HAND,
        ArtSignalType.ONE_BUSINESS,
        ArtSignalType.ONE_STROKE,
        ArtSignalType.CARTOON_IROUNDC,
        ArtSignalType.CONTINUOUS_COMMERCIAL,
        ArtSignalType.GRUMPY_WORD,
        ArtSignalType.BLACK_BODY,
        ArtSignalType.REGULAR_SCRIPT,
        ArtSignalType.FANGSONG,
        ArtSignalType.LINGXIN,
        ArtSignalType.RUNNING_SCRIPT,
        ArtSignalType.WILD_GOOSE_FLYING,
        ArtSignalType.STAR_HANDWRITTEN,
        ArtSignalType.ANCIENT_SEAL_SCRIPT,
        ArtSignalType.LARGE_SEAL_SCRIPT_CHARACTERS,
        ArtSignalType.SMALL_SEAL_SCRIPT_CHARACTERS,
        ArtSignalType.SIGNATURE_FONT,
        ArtSignalType.YUNXI_BROCADE_BOOK,
        ArtSignalType.LIGATURE_CURSIVE,
        ArtSignalType.PEN_BODY,
        ArtSignalType.ARTISTIC_STYLE,
        ArtSignalType.SCRIBBLE,
        ArtSignalType.GANODERMA_LUCIDUM,
        ArtSignalType.HARD_CURSIVE_SCRIPT,
        ArtSignalType.LARGE_CURSIVE_SCRIPT,
        ArtSignalType.LIANBI_ARTISTIC_CHARACTER,
        ArtSignalType.HYPHENATED_HANDWRITING,
        ArtSignalType.MAO_ZEDONG_FONT,
        ArtSignalType.HANDWRITING
    )
}
