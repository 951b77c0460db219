// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.b;

import android.util.SparseArray;

/** PlayerConfig: the registry of decoder plans, the default plan id and the network-event switch. */
public final class b_2 {

    private static final SparseArray<com.kk.taurus.playerbase.c.b_2> plans = new SparseArray<>();
    private static int defaultPlanId;
    private static boolean useNetworkEventProducer;

    private b_2() {
    }

    /** setUseDefaultNetworkEventProducer: players then publish connectivity changes to their covers. */
    public static void a(boolean use) {
        useNetworkEventProducer = use;
    }

    /** addDecoderPlan: registers (or replaces) the plan under its id. */
    public static void a(com.kk.taurus.playerbase.c.b_2 plan) {
        synchronized (plans) {
            plans.put(plan.getId(), plan);
        }
    }

    /** setDefaultPlanId: the plan a new player loads. */
    public static void c(int planId) {
        defaultPlanId = planId;
    }

    public static int getDefaultPlanId() {
        return defaultPlanId;
    }

    public static boolean isUseNetworkEventProducer() {
        return useNetworkEventProducer;
    }

    /** The plan registered under id, or null. */
    public static com.kk.taurus.playerbase.c.b_2 getPlan(int id) {
        synchronized (plans) {
            return plans.get(id);
        }
    }
}
