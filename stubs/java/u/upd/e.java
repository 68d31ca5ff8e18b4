/*
 * Stand-in for a class of the old update SDK's internals (u.upd), which cannot be had: the request base
 * that the sender sends. Only what the project's update glue (com.telnenor...umupdate.net) uses.
 */
package u.upd;

public abstract class e {
}
