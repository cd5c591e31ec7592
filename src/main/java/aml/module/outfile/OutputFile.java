package aml.module.outfile;

import java.io.OutputStream;

/**
 * Writes an OutParamVO report either to its named file or to a stream the caller supplies.
 */
public interface OutputFile {
  void outputFile(OutParamVO paramVO);
  void outputStream(OutParamVO paramVO,OutputStream out);
}
