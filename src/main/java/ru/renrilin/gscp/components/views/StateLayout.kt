/*
 * A stateful layout that inflates its loading, empty and error views lazily on first use and
 * registers them with the base layout under string keys. Every show method sets state. The
 * setState override first registers the matching view if the base has none, then shows or hides
 * the loading spinner, then delegates. The error view's retry button goes through onClick to one
 * OnRetryClickListener. A styleable integer chooses between the large and the small loading
 * layout.
 */
package ru.renrilin.gscp.components.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.renrilin.gscp.R
import cz.kinst.jakub.view.StatefulLayout

@SuppressLint("InflateParams")
class StateLayout(context: Context, attrs: AttributeSet) : StatefulLayout(context, attrs), View.OnClickListener {
    /**
     * The lambda reads loadingLayoutRes only on first access, after init has run, so the
     * attribute's choice is used even though that property is declared later.
     */
    private val lazyLoadingView = lazy { LayoutInflater.from(context).inflate(loadingLayoutRes, null) }
    private val lazyEmptyView = lazy { LayoutInflater.from(context).inflate(R.layout.layout_state_empty, null) }
    private val lazyErrorView = lazy {
        LayoutInflater.from(context).inflate(R.layout.layout_state_error, null).apply {
            // The click listener is attached once, when the error view is first inflated.
            findViewById<Button>(R.id.btnRetry).setOnClickListener(this@StateLayout)
        }
    }
    private var retryListener: OnRetryClickListener? = null
    private var loadingLayoutRes = R.layout.layout_state_loading_large

    init {
        context.theme?.obtainStyledAttributes(attrs, R.styleable.Loading, 0, 0)?.also {
            try {
                // A value of 1 picks the small loading layout; any other value, including the
                // default 0, keeps the large one.
                loadingLayoutRes = if (it.getInt(0, 0) == 1)
                    R.layout.layout_state_loading_small
                else
                    R.layout.layout_state_loading_large
            } finally {
                it.recycle()
            }
        }
    }

    private val viewEmpty: View
        get() = lazyEmptyView.value

    private val viewError: View
        get() = lazyErrorView.value

    private val viewLoading: View
        get() = lazyLoadingView.value

    fun showContent() {
        // "content" is not one of the three keys setState can create. It works only when the base
        // layout already has a view under that key; otherwise setState throws
        // IllegalStateException.
        state = "content"
    }

    fun showEmptyRes(imageRes: Int, titleRes: Int) {
        showEmpty(imageRes, context.getString(titleRes))
    }

    fun showEmpty(
        imageRes: Int,
        text: String,
    ) {
        state = "STATE_EMPTY"
        // Setting state first makes sure the empty view is registered before its image and title
        // are filled in.
        getStateView("STATE_EMPTY")?.run {
            findViewById<ImageView>(R.id.imgLogo).setImageResource(imageRes)
            findViewById<TextView>(R.id.txtTitle).text = text
        }
    }

    /** The empty state with its text from a resource, the call form of the addons tab. */
    fun showEmpty(imageRes: Int, textRes: Int) = showEmptyRes(imageRes, textRes)

    /** The empty state as its view stands. */
    fun showEmpty() {
        state = "STATE_EMPTY"
    }

    /** A message in the empty state's view. */
    fun showMessage(imageRes: Int, text: String) = showEmpty(imageRes, text)

    fun showErrorRes(imageRes: Int, titleRes: Int, buttonRes: Int) {
        showError(imageRes, context.getString(titleRes), context.getString(buttonRes))
    }

    fun showError(
        imageRes: Int,
        text: String,
        buttonText: String?,
    ) {
        state = "STATE_ERROR"
        getStateView("STATE_ERROR")?.run {
            findViewById<ImageView>(R.id.imgLogo).setImageResource(imageRes)
            findViewById<TextView>(R.id.txtTitle).text = text
            // A null buttonText clears the retry button's label.
            findViewById<Button>(R.id.btnRetry).text = buttonText
        }
    }

    /** The empty state with a message, as the chat page shows an empty or stopped chat. */
    fun showMessage(imageRes: Int, titleRes: Int) = showEmptyRes(imageRes, titleRes)

    /** The error state's view as it is. */
    fun showError() {
        state = "STATE_ERROR"
    }

    fun showLoading() {
        state = "STATE_LOADING"
    }

    override fun setState(state: String?) {
        // A null state is applied to the base layout right away
        val newState: Any = state ?: return super.setState(state)
        // Captured before delegating so the spinner can be hidden when the layout leaves loading.
        val prevState = this.state
        // A view is created and registered once per key; later calls reuse it.
        if (getStateView(state) == null) {
            val stateView = when (state) {
                "STATE_ERROR" -> viewError
                "STATE_EMPTY" -> viewEmpty
                "STATE_LOADING" -> viewLoading
                else -> throw IllegalStateException()
            }
            setStateView(state, stateView)
        }

        // Entering loading calls show() on the progress indicator, and leaving loading for any
        // other state calls hide(). Moving between empty and error leaves the indicator alone.
        if (newState == "STATE_LOADING") {
            getStateView("STATE_LOADING")?.findViewById<CircularProgressIndicator>(R.id.progressBar)?.show()
        } else if (prevState == "STATE_LOADING") {
            getStateView("STATE_LOADING")?.findViewById<CircularProgressIndicator>(R.id.progressBar)?.hide()
        }
        super.setState(state)
    }

    override fun onClick(v: View?) {
        // Passes the current state, so one listener can tell which screen's retry was pressed. The
        // cast holds because only btnRetry is given this listener.
        retryListener?.onRetryClick(this, state, v as Button)
    }

    fun setOnRetryClickListener(retryListener: OnRetryClickListener) {
        // Holds a single listener; each call replaces the previous one.
        this.retryListener = retryListener
    }

    interface OnRetryClickListener {
        fun onRetryClick(stateLayout: StateLayout, state: String, button: Button)
    }
}
