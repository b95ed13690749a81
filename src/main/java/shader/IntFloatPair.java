/*
 * Plain int and float pair; after construction only the int can be changed.
 */
package shader;

public class IntFloatPair {
    private int first;
    private float second;

    public IntFloatPair(int first, float second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public float getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
