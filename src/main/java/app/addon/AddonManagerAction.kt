/*
 * Describes an action keyed by an enum constant, with three Int values and an optional text-input
 * dialog, and lets it travel through an Android Parcel. Both classes write their fields in a fixed
 * order and their CREATOR reads them back in that same order. Each nullable value is preceded by a
 * presence flag: 1 means a value follows, 0 means null. The nested dialog is written inline in the
 * outer parcel rather than as a separate Parcelable entry. equals and hashCode cover every field.
 */
package app.addon

import android.os.Parcel
import android.os.Parcelable

class AddonManagerAction<E : Enum<*>>(
    val key: E,
    val title: Int,
    val color: Int,
    val icon: Int,
    val textInputDialog: TextInputDialog? = null
) : Parcelable {

    class TextInputDialog(
        val description: Int? = null,
        val hint: Int? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TextInputDialog> {
                // Reads a flag and then, when the flag is non-zero, the value, for description
                // first and hint second. For example, description=5 and hint=null are written as
                // 1, 5, 0 and read back as (5, null).
                override fun createFromParcel(parcel: Parcel) = TextInputDialog(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int): Array<TextInputDialog?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextInputDialog) return false

            if (description != other.description) return false
            if (hint != other.hint) return false

            return true
        }

        override fun hashCode(): Int {
            var result = description?.hashCode() ?: 0
            result = 31 * result + (hint?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "TextInputDialog(description=$description, hint=$hint)"

        /**
         * The write order must match createFromParcel exactly, because a Parcel carries no field
         * names and a shifted read would mix up description and hint.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                description?.let {
                    writeInt(1)
                    writeInt(it)
                } ?: writeInt(0)
                hint?.let {
                    writeInt(1)
                    writeInt(it)
                } ?: writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddonManagerAction<*>> {
            // Reads the serialized key, then title, color and icon, then a flag. On 1 the dialog's
            // fields are read straight from the same parcel, mirroring the inline write in
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = AddonManagerAction(
                parcel.readSerializable() as Enum<*>,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else TextInputDialog.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<AddonManagerAction<*>?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * textInputDialog is compared with the dialog's own equals, so two separately built dialogs
     * with the same description and hint count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddonManagerAction<*>) return false

        if (key != other.key) return false
        if (title != other.title) return false
        if (color != other.color) return false
        if (icon != other.icon) return false
        if (textInputDialog != other.textInputDialog) return false

        return true
    }

    /**
     * Combines the fields in declaration order with multiplier 31; the Int fields are added
     * directly and a null dialog contributes 0.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + title
        result = 31 * result + color
        result = 31 * result + icon
        result = 31 * result + (textInputDialog?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AddonManagerAction(key=$key, title=$title, color=$color, icon=$icon, textInputDialog=$textInputDialog)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The key goes out through Java serialization and is cast back to Enum<*> when read,
            // so the concrete enum type is not checked on the reading side.
            writeSerializable(key)
            writeInt(title)
            writeInt(color)
            writeInt(icon)
            // A null dialog writes only 0; otherwise 1 is followed by the dialog's own flags and
            // values.
            textInputDialog?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
        }
    }
}
