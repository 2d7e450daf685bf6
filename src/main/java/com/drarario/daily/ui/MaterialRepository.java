/*
 * Loads the material list for a keyword through DrararioApi. It passes the current session token
 * and a MaterialsResponseListener, which fills a new Materials object and hands it to the caller's
 * MaterialsCallback. getInstance creates one shared instance lazily.
 */
package com.drarario.daily.ui;

import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.logic.user.UserManager;

public class MaterialRepository {
    private static MaterialRepository instance;

    public static MaterialRepository getInstance() {
        if (instance == null) {
            synchronized (LinkDispatcher.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (instance == null) {
                    instance = new MaterialRepository();
                }
            }
        }
        return instance;
    }

    private MaterialRepository() {}

    public String normalize(String keyword) {
        return keyword;
    }

    public interface MaterialsCallback {
        void onMaterialsLoaded(Materials materials);
    }

    /**
     * Returns at once; the callback runs later from the listener, after either a success or an
     * error.
     */
    public void loadMaterials(String keyword, final MaterialsCallback callback) {
        final Materials materials = new Materials();
        String sessionToken = UserManager.getInstance().getSessionToken();
        DrararioApi.fetchMaterials(sessionToken, keyword, new MaterialsResponseListener(this, materials, callback));
    }
}
