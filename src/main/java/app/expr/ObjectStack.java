/*
 * Generic stack backed by an ArrayList whose top is the last element. Besides push, pop and peek,
 * it allows index access, insertion and removal at any position. toList returns the backing list
 * itself, so changes made through it change the stack.
 */
package app.expr;

import java.util.ArrayList;
import java.util.List;

public class ObjectStack<T> {

    private java.util.ArrayList<T> items = new ArrayList<>(4);


    public int size() {
        return items.size();
    }

    public void insert(int index, T item) {
        items.add(index, item);
    }

    public T get(int index) {
        return items.get(index);
    }

    public List<T> toList() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public T pop() {
        // On an empty stack this removes index -1, so ArrayList throws IndexOutOfBoundsException;
        // peek fails the same way.
        return items.remove(items.size() - 1);
    }

    public T peek() {
        return items.get(items.size() - 1);
    }

    public void push(T item) {
        items.add(item);
    }

    public T removeAt(int index) {
        return items.remove(index);
    }
}
