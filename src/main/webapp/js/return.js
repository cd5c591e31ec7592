// Loaded by the navigation bar (aml.module.pagenavigation), the tabbed panels and the dictionary pages;
// they call none of its functions.
