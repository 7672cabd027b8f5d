/*
 * Linked list of TabSelectable items whose Object-typed lookup and removal methods are final and
 * route to typed overloads. Index removal goes through removeAt and size through getSize, so each
 * overridden entry point ends in one direct LinkedList call.
 */
package com.weldeza.stepcount.common_ui.widget;

import java.util.LinkedList;

import widget.TabSelectable;

public final class TitleBar$ActionList
        extends LinkedList<TabSelectable> {

    // The Object overloads reject other types and delegate to the typed overloads.
    @Override
    public final boolean contains(Object object) {
        // null passes this guard and casts cleanly, so contains(null) reports whether a null
        // element is stored; a String simply returns false.
        if (object != null && !(object instanceof TabSelectable)) {
            return false;
        }
        return contains((TabSelectable) object);
    }

    public boolean contains(TabSelectable item) {
        return super.contains(item);
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final int indexOf(Object object) {
        if (object != null && !(object instanceof TabSelectable)) {
            return -1;
        }
        return indexOf((TabSelectable) object);
    }

    public int indexOf(TabSelectable item) {
        return super.indexOf(item);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object != null && !(object instanceof TabSelectable)) {
            return -1;
        }
        return lastIndexOf((TabSelectable) object);
    }

    public int lastIndexOf(TabSelectable item) {
        return super.lastIndexOf(item);
    }

    /**
     * With an int argument Java picks this overload, so remove(2) drops the third item, while
     * remove(Integer.valueOf(2)) reaches the Object overload and returns false.
     */
    public final TabSelectable remove(int index) {
        return removeAt(index);
    }

    @Override
    public final boolean remove(Object object) {
        if (object != null && !(object instanceof TabSelectable)) {
            return false;
        }
        return remove((TabSelectable) object);
    }

    public boolean remove(TabSelectable item) {
        return super.remove(item);
    }

    /**
     * Calls super explicitly; calling remove(index) here would loop back into remove(int).
     */
    public TabSelectable removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final int size() {
        return getSize();
    }
}
