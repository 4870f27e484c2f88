/*
 * A text field box whose end icon switches the password between masked and plain text. The icon's
 * activated flag holds the state: onClick flips it and picks the matching transformation. Turning
 * allowShowPass off hides the icon and, if the password was shown, clicks it back to masked.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import ru.renrilin.gscp.R

class PasswordTextFieldBoxes(context: Context?, attrs: AttributeSet?) : TextFieldBoxes(context, attrs), View.OnClickListener {
    var allowShowPass: Boolean = true
        set(value) {
            field = value
            endIconImageButton.visibility = if (value) View.VISIBLE else View.GONE
            // Goes through onClick so the flag and the transformation change together.
            if (!field && endIconImageButton.isActivated) {
                onClick(endIconImageButton)
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (allowShowPass) {
            endIconImageButton.setImageResource(R.drawable.ic_btn_visible)
            endIconImageButton.setOnClickListener(this)
        }
        // Posted so the transformation is applied on a later pass of the message queue rather than
        // during inflation, matching the icon's activated state at that time.
        post(Runnable {
            editText.transformationMethod = if (endIconImageButton.isActivated) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        })
    }

    override fun onClick(v: View?) {
        endIconImageButton.isActivated = !endIconImageButton.isActivated
        editText.transformationMethod = if (endIconImageButton.isActivated) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
    }
}
