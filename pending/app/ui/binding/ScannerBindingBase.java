package app.ui.binding;

import android.view.View;

import binding.ViewBindingBase;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public abstract class ScannerBindingBase extends ViewBindingBase {
   public final ZXingScannerView scannerView;

   public ScannerBindingBase(Object bindingComponent, View view, ZXingScannerView scannerView) {
      // Passes 0 as the slot count, so this binding registers nothing for change callbacks.
      super(0, view, bindingComponent);
      this.scannerView = scannerView;
   }
}
