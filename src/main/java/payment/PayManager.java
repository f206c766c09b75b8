/*
 * Holds one shared list of payment provider classes and turns it into new provider objects on
 * every call. Every method builds all registered providers again by reflection, so no provider
 * keeps state from one call to the next. pay() attaches each new provider to the activity and
 * stops at the first one that knows the position. It returns only whether such a provider exists.
 */
package payment;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * 外部业务 多模块管理
 */
public class PayManager {
    public static PayManager instance;

    public boolean initialized = false;

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            instance=new PayManager();
        }
        return instance;
    }

    public final ArrayList<Class<? extends PayProvider>> providerClasses = new ArrayList<>();
    public String defaultChannel = "default";

    public ArrayList<PayProvider> createProviders() {
        ArrayList<PayProvider> providers = new ArrayList<>();
        for (Class<? extends PayProvider> clazz : providerClasses) {
            try {
                // Any class whose reflective instantiation throws an Exception is skipped
                // silently, so the list can be shorter than providerClasses.
                PayProvider p = clazz.newInstance();
                providers.add(p);
            } catch (Exception ignore) {
            }

        }
        return providers;
    }
    public void attachActivity(FragmentActivity activity){
        for (PayProvider p : createProviders()) {
            p.attach(activity);
        }
    }
    // 检查是否有支付方式支持该商品
    public boolean pay(FragmentActivity activity, String position) {
        boolean hasProduct = false;
        for (PayProvider p : createProviders()) {
            // attach must come before hasProduct, because providers such as AlipayProvider load
            // their configuration in attach; without it hasProduct returns false.
            p.attach(activity);
            if (p.hasProduct(position)) {
                hasProduct = true;
            }
            if(hasProduct)break;
        }
        return hasProduct;
    }
}
