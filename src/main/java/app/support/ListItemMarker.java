/*
 * Marker interface that adds no members to ItemMarker, only a subtype.
 */
package app.support;

public interface ListItemMarker extends ItemMarker {
}
