package app.Nornevia.gunluk;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * The pro purchase, through the store's billing service (BillingProcessor). getControl() is the
 * check that the notebook and the pro screen rest on: true only when the store reports the pro
 * product as bought. No licence key ships with the code.
 */
public class Purchase implements BillingProcessor.IBillingHandler {

    static final String URUN = "app.nornevia.gunluk.pro";

    Activity activity;
    BillingProcessor bp;
    Database db;

    public Purchase(Activity activity) {
        this.activity = activity;
        db = new Database(activity.getApplicationContext());
        bp = new BillingProcessor(activity, null, this);
    }

    public boolean getControl() {
        return bp.isPurchased(URUN);
    }

    public void getActive() {
        bp.loadOwnedPurchasesFromGoogle();
    }

    public void setPurchase() {
        bp.purchase(activity, URUN);
    }

    public void Restart(Activity activity) {
        db.getRestart(activity);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        db.showMessage(R.string.SurumOnay);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }
}
