package app.editdata

/** Which account field the edit-data screen edits. */
enum class EditDataType {
    EMAIL,
    NAME,
    PHONE,
    COUNTRY
}
