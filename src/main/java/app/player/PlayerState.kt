/*
 * Value object pairing an integer state with a float progress; equality and hashing use both
 * fields. Progress is compared with Float.compareTo, so NaN equals NaN but 0.0f and -0.0f are
 * unequal, which matches Float.hashCode.
 */
package app.player

import com.solnero.androidvideochanger.record.bean.RecordBean

class PlayerState(val state: Int, private val process: Float) : RecordBean {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerState) return false
        if (state != other.state) return false
        if (process.compareTo(other.process) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state
        result = 31 * result + process.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayerUseCase(state=$state, process=$process)"
    }


}
