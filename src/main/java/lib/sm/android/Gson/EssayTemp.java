/*
 * Declares an empty class with no fields or methods.
 */
package lib.sm.android.Gson;

public class EssayTemp {
}
