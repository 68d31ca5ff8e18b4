/*
 * Empty marker interface with no members.
 */
package base.tina.a.b.control;

public interface Tag {
}
