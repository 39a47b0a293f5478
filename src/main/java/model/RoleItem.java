package model;

/**
 * A role that a user may create: the name shown and the role code sent to the server.
 */
public class RoleItem {
    private final String rolename, role;

    public RoleItem(String rolename, String role) {
        this.rolename = rolename;
        this.role = role;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRole() {
        return role;
    }
}
