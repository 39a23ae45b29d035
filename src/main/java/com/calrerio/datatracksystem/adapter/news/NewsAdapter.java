package com.calrerio.datatracksystem.adapter.news;

/**
 * The type of the video dashboard's unused adapter field.
 */
public class NewsAdapter {
}
