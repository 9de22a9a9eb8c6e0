/*
 * Gives ViewPager's page-change listener interface a shorter name.
 */
package pager

typealias PageChangeListener = androidx.viewpager.widget.ViewPager.OnPageChangeListener
