package backend;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app server's user page endpoint (part of the backend stand-in): another user's
 * home data, i.e. the credit rating, number of rated deals and rating tags received as a seller.
 */
public class SellerEndpoints implements Endpoints {
    @Override
    public void register(Backend b) {
        b.get("/api/user/home/{xid}", c -> {
            Rows.need(c.store, "users", c.path("xid"));
            JsonObject home = OrderEndpoints.estimateSummary(c.store, c.path("xid"));
            home.remove("list");
            return home;
        });
    }
}
