package com.borland.jbuilder.wizard.datamodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Data modeler strings, read by index through Messages. Entries marked "not used" keep the
 * indices of the others; one-letter entries are mnemonics of the entry before (or named) them.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
        "Add", // 0
        "Add the columns of the selected table", // 1
        "", // 2 (not used)
        "Current Query", // 3
        "New Query", // 4
        "Add the selected columns", // 5
        "", // 6 (not used)
        "Add URL", // 7
        "Column:", // 8
        "Add All", // 9
        "l", // 10
        "Data Modeler", // 11
        "", // 12 (not used)
        "", // 13 (not used)
        "", // 14 (not used)
        "", // 15 (not used)
        "", // 16 (not used)
        "Available:", // 17
        "", // 18 (not used)
        "", // 19 (not used)
        "Cancel", // 20
        "The query has parameters without values, so it was not run.", // 21
        "Cancel", // 22
        "", // 23 (not used)
        "Add Table", // 24
        "T", // 25
        "Add Columns", // 26
        "C", // 27
        "", // 28 (not used)
        "Data Modeler...", // 29
        "M", // 30
        "Design the queries of a data module from database tables", // 31
        "Java source files (*.java)", // 32
        "", // 33 (not used)
        "", // 34 (not used)
        "", // 35 (not used)
        "", // 36 (not used)
        "This query is already the detail of another master query. Remove that link first.", // 37
        "Distinct", // 38
        "i", // 39
        "Cancel", // 40
        "", // 41 (not used)
        "", // 42 (not used)
        "", // 43 (not used)
        "The existing file could not be replaced.", // 44
        "", // 45 (not used)
        "The database of a query could not be opened.", // 46
        "The SQL statement could not be used: {0}", // 47
        "A query of the data module could not be read: {0}", // 48
        "A column of a master-detail link was not found.", // 49
        "A transaction group names a data set that is not a query of the data module.", // 50
        "Execute Query", // 51
        "E", // 52
        "The file does not exist.", // 53
        "Place them in a folder named after the data module", // 54
        "Generate entity classes", // 55
        "G", // 56
        "The data module could not be saved: {0}", // 57
        "Code generation", // 58
        "Columns from another table", // 59
        "", // 60 (not used)
        "", // 61 (not used)
        "Help", // 62
        "Options", // 63
        "No database is open. Open the database of the selected column now?", // 64
        "\"{0}\" could not be opened as a data module.", // 65
        "The columns come from a table the current query does not use. Start a new query for them?", // 66
        "", // 67 (not used)
        "Add Query", // 68
        "A", // 69
        "Add Connection URL...", // 70
        "U", // 71
        "Close Connection", // 72
        "C", // 73
        "Help Topics", // 74
        "H", // 75
        "Database", // 76
        "D", // 77
        "Edit Transactions...", // 78
        "E", // 79
        "Exit", // 80
        "x", // 81
        "File", // 82
        "F", // 83
        "Help", // 84
        "H", // 85
        "Link Queries...", // 86
        "L", // 87
        "New", // 88
        "N", // 89
        "Open Connection", // 90
        "O", // 91
        "Options...", // 92
        "O", // 93
        "Queries", // 94
        "Q", // 95
        "Remove Link", // 96
        "k", // 97
        "Remove Query", // 98
        "R", // 99
        "Save", // 100
        "Save As...", // 101
        "A", // 102
        "S", // 103
        "Transactions", // 104
        "T", // 105
        "Automatically Use Transactions", // 106
        "U", // 107
        "View", // 108
        "V", // 109
        "A data module must be saved as a Java source file (*.java).", // 110
        "", // 111 (not used)
        "No database connection is defined yet. Add a connection URL now?", // 112
        "The file holds no data module queries.", // 113
        "OK", // 114
        "Only Java source files (*.java) can be opened.", // 115
        "Open Data Module", // 116
        "Cancel", // 117
        "", // 118 (not used)
        "Data Modeler Options", // 119
        "", // 120 (not used)
        "", // 121 (not used)
        "", // 122 (not used)
        "", // 123 (not used)
        "", // 124 (not used)
        "", // 125 (not used)
        "", // 126 (not used)
        "", // 127 (not used)
        "", // 128 (not used)
        "", // 129 (not used)
        "", // 130 (not used)
        "", // 131 (not used)
        "", // 132 (not used)
        "", // 133 (not used)
        "", // 134 (not used)
        "", // 135 (not used)
        "A new query has no statement yet; choose its columns before linking it.", // 136
        "Aggregates...", // 137
        "g", // 138
        "Add an aggregate function of a column", // 139
        "Remove", // 140
        "R", // 141
        "Remove the selected columns", // 142
        "Save Changes", // 143
        "The data module has changed. Save the changes?", // 144
        "Save Data Module", // 145
        "Open", // 146
        "Selected columns:", // 147
        "", // 148 (not used)
        "", // 149 (not used)
        "", // 150 (not used)
        "Query Parameters", // 151
        "", // 152 (not used)
        "", // 153 (not used)
        "SQL statement:", // 154
        "SQL statement:", // 155
        "Add them to the current query", // 156
        "Transaction {0}", // 157
        "Data Modeler", // 158
        "", // 159 (not used)
        "", // 160 (not used)
        "", // 161 (not used)
        "Untitled", // 162
        "The database of this query is not open. Open it now?", // 163
        "Use double-byte character names", // 164
        "Save user name and password", // 165
        "S", // 166
        "Use transactions", // 167
        "Data Modeler", // 168
        "", // 169 (not used)
        "", // 170 (not used)
        "Ask whether to start a new query" // 171
    };
  }
}
