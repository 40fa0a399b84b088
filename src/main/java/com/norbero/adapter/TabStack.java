/*
 * A string stack kept in an ArrayList whose last element is the top; pop and top on an empty stack
 * throw, so callers check isEmpty first.
 */
package com.norbero.adapter;

import java.util.ArrayList;

public class TabStack {

    private ArrayList<String> stack = new ArrayList<String>();

    public boolean isEmpty() {
        return stack == null || stack.size() == 0;
    }

    public void push(String object) {
        stack.add(object);
    }

    public void pop() {
        stack.remove(stack.size() - 1);
    }

    public String top() {
        return stack.get(stack.size() - 1);
    }

    public int size() {
        return stack.size();
    }

    /**
     * Returns the first index of the value, or -1 when it is absent.
     */
    public int getTheSumToPop(String object) {
        return stack.indexOf(object);
    }

    /**
     * Example: [a,b,c,b] with popSome(b) finds index 1 and removes indices 3, 2 and 1, leaving
     * [a]; an absent value leaves the stack unchanged.
     */
    public void popSome(String object) {
        int indexNumber = stack.indexOf(object);
        int stackNumber = stack.size() - 1;
        if (indexNumber != -1) {
            while (stackNumber >= indexNumber) {
                stack.remove(stackNumber);
                stackNumber--;
            }
        }
    }
}
