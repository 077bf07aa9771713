package category

interface CategorySource
