/*
 * Describes one sub-addon (its id, display strings and current state) and passes it between
 * Android components as a Parcelable. writeToParcel writes the id, then the name, then the nested
 * SubAddonState inline, then eight more nullable strings. SubAddonInfoCreator reads them back in
 * exactly that order, so any added or reordered field needs the same change on both sides.
 * SubAddonState holds a Status enum with an optional description and reason, and each Status maps
 * to a string and a color resource for display.
 */
package app.addon

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import ru.renrilin.gscp.R

data class SubAddonInfo(
        val id: String,
        val name: String? = null,
        val state: SubAddonState,
        val version: String? = null,
        val author: String? = null,
        val description: String? = null,
        val file: String? = null,
        var error: String? = null,
        val source: String? = null,
        val allowLoad: String? = null,
        val allowUnload: String? = null
)  : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The state goes into the same parcel rather than as a separate parcelable, so
        // createFromParcel must read it at exactly this position through SubAddonState.CREATOR.
        state.writeToParcel(out, flags)
        out.writeString(version)
        out.writeString(author)
        out.writeString(description)
        out.writeString(file)
        out.writeString(error)
        out.writeString(source)
        out.writeString(allowLoad)
        out.writeString(allowUnload)
    }

    class SubAddonInfoCreator : Parcelable.Creator<SubAddonInfo> {

        /**
         * id is non-null, so a parcel whose first string is null throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel) = SubAddonInfo(parcel.readString()!!,
                parcel.readString(),
                SubAddonState.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int)= arrayOfNulls<SubAddonInfo?>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubAddonInfo> = SubAddonInfoCreator()
    }

    class SubAddonState(val status: Status, val description: String? = null, val reason: String? = null) : Parcelable {

        /**
         * Example: status RUNNING with description "x" gives the running label followed by " (x)".
         * A null description adds nothing to the label.
         */
        fun getLabel(context: Context) = context.getString(status.stringRes) + (description?.let { " ($it)" } ?: "")

        override fun describeContents() = 0

        /**
         * Equality covers status, description and reason, so two states with the same status but
         * different reasons are not equal. hashCode below combines the same three properties.
         */
        override fun equals(other: Any?) = when {
            this === other -> true
            other !is SubAddonState -> false
            status != other.status -> false
            description != other.description -> false
            reason != other.reason -> false
            else -> true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (reason?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "State(status=$status, description=$description, reason=$reason)"

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The status is stored by its enum name. StateCreator resolves it with valueOf, which
            // throws IllegalArgumentException for an unknown name, so renaming a constant breaks
            // reading a name written under the old constant.
            out.writeString(status.name)
            out.writeString(description)
            out.writeString(reason)
        }

        class StateCreator : Parcelable.Creator<SubAddonState> {

            override fun createFromParcel(parcel: Parcel) = SubAddonState(Status.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<SubAddonState?>(size)

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubAddonState> = StateCreator()
        }

        enum class Status(val stringRes: Int, val colorRes: Int) {

            RUNNING(R.string.addons_subaddon_state_running, R.color.colorAddonStateRunning),
            DEBUG(R.string.addons_subaddon_state_debug, R.color.colorAddonStateDebug),
            PAUSED(R.string.addons_subaddon_state_paused, R.color.colorAddonStatePaused),
            STOPPED(R.string.addons_subaddon_state_stopped, R.color.colorAddonStateStopped),
            ERROR(R.string.addons_subaddon_state_error, R.color.colorAddonStateError),
            UNKNOWN(R.string.addons_subaddon_state_unknown, R.color.colorAddonStateUnknown);

        }

    }

}
