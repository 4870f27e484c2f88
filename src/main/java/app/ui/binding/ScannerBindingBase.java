/*
 * Holds the ZXing scanner view for a binding with no observed fields, so it passes a local field
 * count of 0 to ViewDataBinding.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public abstract class ScannerBindingBase extends ViewDataBinding {
   public final ZXingScannerView scannerView;

   public ScannerBindingBase(Object bindingComponent, View view, ZXingScannerView scannerView) {
      super(bindingComponent, view, 0);
      this.scannerView = scannerView;
   }
}
