/*
 * Holds one master-to-detail link: the two RelationshipItem ends, an array of column pairs, the
 * cascade and delay flags, the relation type and display texts. The pair array is never resized in
 * place: putPairAt, removePair and compactPairs each build a new array and copy entries across, so
 * an array obtained from getRelationshipPairs goes stale after an insert or removal, yet still
 * sees replacePair writes. insertPair and addPair both go through putPairAt, which skips any pair
 * findPair already locates. copyTo gives another instance its own pair array holding the same
 * ColumnInfo objects.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.primetime.util.Strings;

public class RelationshipInfo
{
    /**
     * Each row has two ColumnInfo slots; an empty relationship is a zero-length array, which
     * getSize reports as 0 and hasRelationships as false.
     */
    ColumnInfo[][] relationshipPairs;
    RelationshipItem detailRI;
    RelationshipItem masterRI;
    boolean cascadeUpdate;
    boolean cascadeDelete;
    boolean delayDetail;
    int relationType;
    String masterText, relationText, detailText, specifyText, titleText;
    boolean predetermine = true;

    /**
     * Counts the rows that pass the field-name check and, when that count differs from the length,
     * rebuilds the array at that size, copying rows by position from index 0. Runs from
     * setRelationshipPairs.
     */
    void compactPairs()
    {
        int valid = 0;

        for (int i = 0; i < relationshipPairs.length; i++) {
          if (relationshipPairs[i][0].getFieldName().trim() != "" && relationshipPairs[i][1].getFieldName().trim() != ""  )
            ++valid;
        }
        if (valid != relationshipPairs.length) {
          ColumnInfo[][] tmp = relationshipPairs;
          relationshipPairs = new ColumnInfo[valid][2];
          for (int i = 0; i < valid; i++) {
            relationshipPairs[i][0] = tmp[i][0];
            relationshipPairs[i][1] = tmp[i][1];
          }
        }
    }

    /**
     * Callers pass -1 to append or an index inside the array to insert. Example: pairs [A,B] with
     * newPos 1 gives tl 2, newl 3 and last 3; i 0 copies A, i 1 takes the new pair X, i 2 copies
     * B, giving [A,X,B].
     */
    void putPairAt(ColumnInfo col1, ColumnInfo col2, int newPos)
    {
      if (findPair(col1, col2) > -1)
        return;

      ColumnInfo[][] tmp = relationshipPairs;
      relationshipPairs = new ColumnInfo[tmp.length + 1][2];

      int i, j;
      int tl = tmp.length;
      int newl = relationshipPairs.length;
      int k = 0;
      // an insert inside the array shifts the old pairs up, so it fills every slot
      int last = (newPos > -1 && newPos < tl) ? newl : tl;
      for (i = 0; i < last; i++)
      {
        if (i == newPos)
        {
          relationshipPairs[i][0] = col1;
          relationshipPairs[i][1] = col2;
        }
        else
        {
          for (j = 0; j < 2; j++)
             relationshipPairs[i][j] = tmp[k][j];
          ++k;
        }
      }
     // For -1 the loop copied every old pair in order, so only the final slot is still empty.
     if (newPos == -1)
     {
       relationshipPairs[tmp.length][0] = col1;
       relationshipPairs[tmp.length][1] = col2;
     }
    }

    /**
     * Both items must be set; after clear() or the no-argument constructor they are null and this
     * call throws NullPointerException.
     */
    public String toString()
    {
       return Strings.format("{0} - {1}", getMasterRI().getTableNamesAsString(true), getDetailRI().getTableNamesAsString(true));
    }


    public boolean hasRelationships()
    {
       return getSize() > 0;
    }

    /**
     * Restores the constructor defaults and also nulls both items; the display texts are left
     * unchanged.
     */
    public void clear()
    {
       predetermine = true;
       delayDetail    = true;
       cascadeDelete  = false;
       cascadeUpdate  = false;
       masterRI = null;
       detailRI = null;
       relationshipPairs = new ColumnInfo[0][0];
       relationType = 0;
    }

    /**
     * Example: removing position 1 from [A,B,C] skips B while j trails i, giving [A,C]; an index
     * outside the array changes nothing and returns false.
     */
    public boolean removePair(int pos)
    {
      if (pos > -1 && pos < relationshipPairs.length)
      {
        ColumnInfo[][] tmp = relationshipPairs;
        relationshipPairs = new ColumnInfo[tmp.length - 1][2];
        int j = 0;
        for (int i = 0; i < tmp.length; i++) {
          if (i == pos)
            continue;
          relationshipPairs[j][0] = tmp[i][0];
          relationshipPairs[j][1] = tmp[i][1];
          ++j;
        }
        return true;
      }
      else
        return false;
    }

    /**
     * Overwrites in place with no null or duplicate check, unlike putPairAt, so the same pair can
     * end up in two rows.
     */
    public boolean replacePair(ColumnInfo col1, ColumnInfo col2, int pos)
    {
      if (pos > -1 && pos < relationshipPairs.length)
      {
        relationshipPairs[pos][0] = col1;
        relationshipPairs[pos][1] = col2;
        return true;
      }
      return false;
    }

    /**
     * Inside the array, the pair is inserted only when both columns are non-null and pass the
     * field-name check, but true is returned even when nothing was inserted.
     */
    public boolean insertPair(ColumnInfo newCol1, ColumnInfo newCol2, int pos)
    {
      if (pos > -1 && pos < relationshipPairs.length)
      {
        if (newCol1 != null && newCol2 != null && newCol1.getFieldName().trim() != "" && newCol2.getFieldName().trim() != ""  )
         putPairAt(newCol1, newCol2, pos);
      }
      else
      {
        // A position equal to the size appends through addPair; any other out-of-range position,
        // negative included, returns false.
        if (pos != relationshipPairs.length)
          return false;
        else
          addPair(newCol1, newCol2);
      }

      return true;
    }

    /**
     * Returns true for any two non-null columns, even when putPairAt finds the pair already
     * present and adds nothing.
     */
    public boolean addPair(ColumnInfo newCol1, ColumnInfo newCol2)
    {
      if (newCol1 != null && newCol2 != null  )
      {
        putPairAt(newCol1, newCol2, -1);
        return true;
      }
      return false;
    }
   /**
     * Sets whether updates to the master query cascade to the detail query.
     * @param cascadeUpdate If true, master updates will cascade to the detail query.
    */
    public void setCascadeUpdate(boolean cascadeUpdate){this.cascadeUpdate = cascadeUpdate;}

    public void setCascadeDelete(boolean value) { cascadeDelete = value; }
    public void setDelayDetail(boolean delayed){this.delayDetail = delayed;}
    public void setPredetermine(boolean predetermine){this.predetermine = predetermine;}
    public void setRelationType(int type){this.relationType = type;}
    /**
     * When every row passes compactPairs, the caller's array itself is kept, so later changes
     * through either reference are seen by both.
     */
    public void setRelationshipPairs(ColumnInfo[][] pairs){this.relationshipPairs = pairs; compactPairs();}
    public void setDetailRI(RelationshipItem detail){this.detailRI = detail;}
    public void setMasterRI(RelationshipItem master){this.masterRI = master;}

    public boolean getCascadeUpdate(){return this.cascadeUpdate;}
    public boolean getCascadeDelete(){return this.cascadeDelete;}
    public boolean getDelayDetail(){return this.delayDetail;}
    public boolean getPredetermine(){return this.predetermine;}

  /*
     * Returns the number of column pairs in this relationship
     * @return The number of relationship column pairs.
    */


    public int getSize(){return relationshipPairs.length;}

    /*
     * Returns the relationship type: ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY, INDETERMINATE
     * @return The relationship type
    */

    public int getRelationType(){return relationType;}

     /**
     * Returns the location of a relationship column pair within the
     * RelationshipPairs array, or -1 if the pair does not exist.
     * @param col1 the first column of the pair to locate.
     * @param col2 the second column of the pair to locate.
     * @return The location of the specified column pair.
     *
    */


    public int findPair(ColumnInfo col1, ColumnInfo col2)
    {
      // Search for specified pair
      for (int i = 0; i < relationshipPairs.length; i++)
      {
        if ((relationshipPairs[i][0].getFieldName() == col1.getFieldName()) &&
           (relationshipPairs[i][1].getFieldName() == col2.getFieldName()))
           return i;
      }

      return -1;  // Pair not found
    }


    /**
     * Returns the embedded RelationshipPairs array.
     * @return The Relationship Column pairs.
    */

    public ColumnInfo[][] getRelationshipPairs(){return relationshipPairs;}
    public RelationshipItem getDetailRI(){return detailRI;}
    public RelationshipItem getMasterRI(){return masterRI;}
    /**
     * Copies flags, items, type and pair references into newRI, which gets a fresh pair array; the
     * ColumnInfo objects are shared, and the display texts are not copied.
     */
    public void copyTo(RelationshipInfo newRI)
    {
      if (newRI != null)
      {
       newRI.setPredetermine(this.predetermine);
       newRI.setDelayDetail(this.delayDetail);
       newRI.setCascadeDelete(this.cascadeDelete);
       newRI.setCascadeUpdate(this.cascadeUpdate);
       newRI.setMasterRI(this.masterRI);
       newRI.setDetailRI(this.detailRI);
       newRI.relationshipPairs = new ColumnInfo[this.getSize()][2];
       for (int i = 0; i < this.getSize(); i++)
       {
         newRI.getRelationshipPairs()[i][0] = this.relationshipPairs[i][0];
         newRI.getRelationshipPairs()[i][1] = this.relationshipPairs[i][1];
       }
       newRI.setRelationType(this.relationType);
      }
    }


    /**
     * Values for relationType; INDETERMINATE (0) is what both constructors and clear set.
     */
    public static final int MANY_TO_MANY = 4;
    public static final int MANY_TO_ONE  = 3;
    public static final int ONE_TO_MANY  = 2;
    public static final int ONE_TO_ONE   = 1;
    public static final int INDETERMINATE = 0;

    /**
     * Sets the same defaults as the no-argument constructor; predetermine comes from its field
     * initializer as true.
     */
    public RelationshipInfo(RelationshipItem masterRI, RelationshipItem detailRI)
    {
      this.masterRI = masterRI;
      this.detailRI = detailRI;
      delayDetail    = true;
      cascadeDelete  = false;
      cascadeUpdate  = false;
      relationshipPairs = new ColumnInfo[0][0];
      relationType = INDETERMINATE;
      titleText = StringResources.getString(28);
      specifyText = StringResources.getString(27);
      detailText =  StringResources.getString(17);
      relationText = StringResources.getString(16);
      masterText = StringResources.getString(14);
    }
    /**
     * Leaves both items null, so toString fails until setMasterRI and setDetailRI are called.
     */
    public RelationshipInfo()
    {
      delayDetail    = true;
      cascadeDelete  = false;
      cascadeUpdate  = false;
      relationshipPairs = new ColumnInfo[0][0];
      relationType = INDETERMINATE;
      titleText = StringResources.getString(28);
      specifyText = StringResources.getString(27);
      detailText =  StringResources.getString(17);
      relationText = StringResources.getString(16);
      masterText = StringResources.getString(14);
    }
}
