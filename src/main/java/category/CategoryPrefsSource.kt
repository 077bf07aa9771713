package category

interface CategoryPrefsSource
