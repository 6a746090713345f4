package com.borland.jbuilder.wizard.datamodeler;

import java.util.Vector;

/**
 * A named group of queries whose changes are saved in one transaction.
 */
public class TransactionGroupInfo {
  private String name;
  /**
   * Holds no null and no duplicate, since addQuery is the only way in.
   */
  private Vector/*QueryInfo*/ queries = new Vector();

  public TransactionGroupInfo(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** Adds the query once */
  public void addQuery(QueryInfo qi) {
    if (qi != null && !queries.contains(qi)) {
      queries.addElement(qi);
    }
  }

  public void removeQuery(QueryInfo qi) {
    queries.removeElement(qi);
  }

  /**
   * The array is new, so changing it does not change the group.
   */
  public QueryInfo[] getQueries() {
    QueryInfo[] result = new QueryInfo[queries.size()];
    queries.copyInto(result);
    return result;
  }

  public boolean queryIsInTransaction(QueryInfo qi) {
    return queries.contains(qi);
  }

  /** Drops the queries that are no longer among the given ones */
  public void normalizeQueries(Vector/*QueryInfo*/ allQueries) {
    // Walks backward so that removing an element does not skip the one after it.
    for (int i = queries.size() - 1; i >= 0; i--) {
      if (!allQueries.contains(queries.elementAt(i))) {
        queries.removeElementAt(i);
      }
    }
  }

  /**
   * The lists show a group by its name.
   */
  public String toString() {
    return name;
  }
}
