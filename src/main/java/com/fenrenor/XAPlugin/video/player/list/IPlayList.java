/*
 * Declares a generic play list: add, remove and look up items, query size, clear, and step a
 * current cursor with getCurrent, getPrevious and getNext.
 */
package com.fenrenor.XAPlugin.video.player.list;

import java.util.Collection;

public interface IPlayList<T> {

    void add(T item);

    void add(Collection<T> list);

    void add(int index, T item);

    boolean remove(int index);

    boolean remove(T item);

    /**
     * @return 在列表中的序号, 当列表为空或无项目对应时返回-1
     */
    int indexOf(T item);

    int size();

    boolean empty();

    T getCurrent();

    T getPrevious();

    T getNext();

    void clear();
}
