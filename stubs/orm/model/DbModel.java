// Stand-in for the ORM library's DbModel base class (not on Maven Central); rows here are written
// through com.hm.iou.database.IouDbOpenHelper instead.
package orm.model;

public class DbModel {
}
