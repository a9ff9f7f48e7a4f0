package com.ixsatro.markdown.lib.fluid.markdown.markdown.model;

/**
 * One exposure event of an element in rendered markdown.
 */
public class EventModel {
}
