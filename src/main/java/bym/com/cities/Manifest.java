/*
 * Holds a package-scoped permission name as a string constant.
 */
package bym.com.cities;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="bym.com.cities.permission.C2D_MESSAGE";
    }
}
