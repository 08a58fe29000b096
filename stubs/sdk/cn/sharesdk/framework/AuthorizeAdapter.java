/* Stand-in for the ShareSDK framework's AuthorizeAdapter (the real framework can't be had here):
 * handed to a page's onCreate; the real one lets an app restyle the sign-in page, nothing is
 * restyled here. */
package cn.sharesdk.framework;

public class AuthorizeAdapter {
}
