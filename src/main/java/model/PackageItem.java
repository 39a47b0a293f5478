package model;

/**
 * A package that a new user may be put on: its id and the name shown.
 */
public class PackageItem {
    private final String id, name;

    public PackageItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
