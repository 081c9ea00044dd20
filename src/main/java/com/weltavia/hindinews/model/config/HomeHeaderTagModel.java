/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.weltavia.hindinews.model.config;

public class HomeHeaderTagModel {
}
