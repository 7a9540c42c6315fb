/*
 * Holds one final reference, set at construction and returned unchanged.
 */
package accessibility;

public class ValueHolder {

    public final Object value;
    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
