package bindings

/** A row binding of any layout, under the name list items read. */
typealias ViewBindingBase = androidx.databinding.ViewDataBinding
