/**
 * Couples a point with a name and a group, and adds that point to the group's centre when
 * constructed.
 */
public class FLocation {
  FPoint source;
  String name;
  FGroup group;

  public FLocation() {
    source = new FPoint();
    name = "empty";
    group = new FGroup();
  }

  public FLocation(FPoint sourceArg, String nameArg, FGroup groupArg) {
   source = sourceArg;
   name = nameArg;
   group = groupArg;
   group.addToCenter(source);
  }

} // end FLocation class
