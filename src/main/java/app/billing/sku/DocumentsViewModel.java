/*
 * Turns the billing repository's single purchased flag into two one-way signals, and exposes the
 * remove-ads price from the product cache. Both mediators watch the same purchasedMutable source,
 * so only one of them reacts to any given value: false or null feeds isConsentDone, and true feeds
 * consentCostLiveData.
 */
package app.billing.sku;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/**
 * Screen-side view of the billing state: the welcome screen waits on the purchase check (consent
 * and ads when unpaid, straight routing when paid) and the purchase dialog shows the cached price.
 */
public class DocumentsViewModel extends AndroidViewModel {
    public final BillingRepository billingRepository;
    /** Emits once the purchase check has answered "not purchased". */
    public final MediatorLiveData<Boolean> isConsentDone = new MediatorLiveData<>();
    /** Emits once the purchase check has answered "purchased". */
    public final MediatorLiveData<Boolean> consentCostLiveData = new MediatorLiveData<>();
    public final LiveData<String> priceData;

    public DocumentsViewModel(Application application) {
        super(application);
        billingRepository = BillingRepository.getInstance(application);
        LiveData<Boolean> purchased = billingRepository.purchasedMutable;
        isConsentDone.addSource(purchased, value -> {
            // A null value counts as not purchased here, because only Boolean.TRUE fails the test.
            // Neither signal is ever set to false.
            if (!Boolean.TRUE.equals(value)) isConsentDone.setValue(Boolean.TRUE);
        });
        consentCostLiveData.addSource(purchased, value -> {
            if (Boolean.TRUE.equals(value)) consentCostLiveData.setValue(Boolean.TRUE);
        });
        // Follows the remove_ads row as Room reports changes, and yields its price string, or null
        // while that row is absent.
        priceData = Transformations.map(
                DocumentsDataBase.getInstance(application).getAugmentedSkuDetailsDao().observeRemoveAds(),
                details -> details == null ? null : details.price);
    }
}
