package data;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;
import model.RoleItem;

/**
 * The roles each role may create: a super distributor a master distributor, a distributor or a
 * retailer; a master distributor a distributor or a retailer; a distributor or a retailer only a
 * retailer.
 */
public class RoleTypeProvider {

    public static List<RoleItem> getSDealerRoles() {
        List<RoleItem> roles = getMDealerRoles();
        roles.add(0, new RoleItem("Master Distributor", AppConstants.masterDealerRole));
        return roles;
    }

    public static List<RoleItem> getMDealerRoles() {
        List<RoleItem> roles = getDealerRoles();
        roles.add(0, new RoleItem("Distributor", AppConstants.dealerRole));
        return roles;
    }

    public static List<RoleItem> getDealerRoles() {
        List<RoleItem> roles = new ArrayList<>();
        roles.add(new RoleItem("Retailer", AppConstants.vendorRole));
        return roles;
    }

    public static List<RoleItem> getVendorRoles() {
        return getDealerRoles();
    }
}
