/*
 * Decodes a Data Matrix symbol from a binary image and returns its text, raw bytes and corner
 * points as a DecodeResult, with byte segments and error-correction level added as metadata when
 * the decoder supplies them. With the PURE_BARCODE hint it assumes an upright symbol: it takes the
 * module size from the run of black starting at the top-left black pixel and samples the centre of
 * each module. Otherwise GridDetector supplies four corners. The two edges with the fewest
 * transitions fix three corners, the fourth is refined, and the grid is sampled between them. Both
 * paths end in the same decoder field; reset does nothing.
 */
package datamatrix;

import androidx.datastore.preferences.protobuf.z0_2;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.DecodeHint;
import barcode.DecodeResult;
import barcode.MetadataKey;
import barcode.ScanPoint;

import com.google.android.gms.internal.ads.y81;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import decoding.BitGrid;
import decoding.DecoderOutput;

import detection.GridDetector;

import imaging.BinaryImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataMatrixReader implements BarcodeReader {

  /**
   * Shared zero-length array used as the result points on the pure path, where no corners are
   * located.
   */
  public static final ScanPoint[] EMPTY_POINTS = new ScanPoint[0];

  /**
   * Created once per reader and reused on every decode call; its a method maps a sampled BitGrid
   * to the DecoderOutput read at the end of decode. The constructor argument is passed as it
   * stands.
   */
  public final y81 decoder = new y81(15);

  @Override
  public final DecodeResult decode(BinaryImage image, Map<DecodeHint,?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    DecoderOutput decoderResult;
    ScanPoint[] points;
    // The pure path is taken only when hints is non-null and has the PURE_BARCODE key, whatever
    // value it maps to; a null map goes to detection.
    if (hints != null && hints.containsKey(DecodeHint.PURE_BARCODE)) {
      BitGrid bitGrid = image.getBitGrid();
      int[] leftTopBlack = bitGrid.getTopLeftOnBit();
      int[] rightBottomBlack = bitGrid.getBottomRightOnBit();
      // Without at least one black pixel there is no bounding box to measure, so the shared
      // NotFoundException.C is thrown.
      if (leftTopBlack == null || rightBottomBlack == null) {
        throw NotFoundException.C;
      }
      // Walk right along the first black row to measure one module
      int x = leftTopBlack[0];
      int y = leftTopBlack[1];
      int width;
      // Stops at the first white pixel or at the right edge. Example: top-left black at x=10 with
      // the first white at x=14 leaves x=14, so moduleSize is 4.
      while (true) {
        width = bitGrid.width;
        if (x >= width || !bitGrid.get(x, y)) {
          break;
        }
        x++;
      }
      // Reaching the right edge means the black run never ended, so no module width can be taken
      // from it.
      if (x == width) {
        throw NotFoundException.C;
      }
      int left = leftTopBlack[0];
      int moduleSize = x - left;
      if (moduleSize == 0) {
        throw NotFoundException.C;
      }
      int top = leftTopBlack[1];
      int bottom = rightBottomBlack[1];
      // Integer division drops any partial module. Example: left=10, bottom-right x=49, moduleSize
      // 4 gives (49-10+1)/4 = 10 columns.
      int matrixWidth = (rightBottomBlack[0] - left + 1) / moduleSize;
      int matrixHeight = (bottom - top + 1) / moduleSize;
      if (matrixWidth <= 0 || matrixHeight <= 0) {
        throw NotFoundException.C;
      }
      // Sample from the middle of each module
      int nudge = moduleSize / 2;
      // Example: moduleSize 4 gives nudge 2, so row 0 is read at top+2 and column c at left+c*4+2.
      int nudgedTop = top + nudge;
      int nudgedLeft = left + nudge;
      BitGrid bits = new BitGrid(matrixWidth, matrixHeight);
      for (int row = 0; row < matrixHeight; row++) {
        int rowOffset = row * moduleSize + nudgedTop;
        for (int column = 0; column < matrixWidth; column++) {
          // Only black centre pixels set a bit; the rest of the new grid is left as constructed.
          if (bitGrid.get(column * moduleSize + nudgedLeft, rowOffset)) {
            bits.set(column, row);
          }
        }
      }
      // Checksum and format exceptions from the decoder propagate to the caller as declared.
      decoderResult = decoder.a(bits);
      points = EMPTY_POINTS;
    } else {
      BitGrid bitGrid = image.getBitGrid();
      GridDetector detector = new GridDetector(bitGrid);
      // Exactly four entries are read. The edges built below pair A with B and C, and D with B and
      // C, so A and D are treated as opposite corners.
      ScanPoint[] cornerPoints = detector.cornerFinder.findCorners();
      ScanPoint pointA = cornerPoints[0];
      ScanPoint pointB = cornerPoints[1];
      ScanPoint pointC = cornerPoints[2];
      ScanPoint pointD = cornerPoints[3];
      // Sort the four edges by the number of black/white transitions along them
      ArrayList edges = new ArrayList<>(4);
      edges.add(detector.countTransitions(pointA, pointB));
      edges.add(detector.countTransitions(pointA, pointC));
      edges.add(detector.countTransitions(pointB, pointD));
      edges.add(detector.countTransitions(pointC, pointD));
      Collections.sort(edges, new GridDetector.TransitionComparator());
      // The two edges with the fewest transitions are the solid sides
      GridDetector.TransitionSpan lSideOne = (GridDetector.TransitionSpan) edges.get(0);
      GridDetector.TransitionSpan lSideTwo = (GridDetector.TransitionSpan) edges.get(1);
      // Each endpoint of the two chosen edges goes through incrementCount. The loop below reads
      // the values as Integer counts, with 2 marking a point that lies on both edges.
      HashMap pointCount = new HashMap<>();
      GridDetector.incrementCount(pointCount, lSideOne.from);
      GridDetector.incrementCount(pointCount, lSideOne.to);
      GridDetector.incrementCount(pointCount, lSideTwo.from);
      GridDetector.incrementCount(pointCount, lSideTwo.to);
      ScanPoint maybeTopLeft = null;
      ScanPoint sharedCorner = null;
      ScanPoint maybeBottomRight = null;
      // When the edges share a corner, three keys exist: that corner and two others. Which of the
      // other two lands in maybeTopLeft depends on HashMap iteration order, so they are reordered
      // below. If no corner is shared, sharedCorner stays null and NotFoundException is thrown.
      for (Map.Entry entry : (Set<Map.Entry>) pointCount.entrySet()) {
        ScanPoint point = (ScanPoint) entry.getKey();
        // The corner shared by both solid sides is counted twice
        if (((Integer) entry.getValue()).intValue() == 2) {
          sharedCorner = point;
          continue;
        }
        if (maybeTopLeft == null) {
          maybeTopLeft = point;
          continue;
        }
        maybeBottomRight = point;
      }
      if (maybeTopLeft == null || sharedCorner == null || maybeBottomRight == null) {
        throw NotFoundException.C;
      }
      ScanPoint[] corners = {maybeTopLeft, sharedCorner, maybeBottomRight};
      // The code relies on orderPoints leaving the array as bottom-right, bottom-left, top-left
      // and reads it in that order.
      ScanPoint.orderPoints(corners);
      ScanPoint bottomRight = corners[0];
      ScanPoint bottomLeft = corners[1];
      ScanPoint topLeft = corners[2];
      // The remaining corner is the one not on the solid sides
      ScanPoint topRight = pointA;
      // pointA is kept if it is not on either solid edge. Otherwise the first of B or C that is
      // missing from the map is taken, and D is the fallback without a check.
      if (pointCount.containsKey(pointA)) {
        if (!pointCount.containsKey(pointB)) {
          topRight = pointB;
        } else if (!pointCount.containsKey(pointC)) {
          topRight = pointC;
        } else {
          topRight = pointD;
        }
      }
      GridDetector.TransitionSpan topEdge = detector.countTransitions(topLeft, topRight);
      GridDetector.TransitionSpan rightEdge = detector.countTransitions(bottomRight, topRight);
      int topTransitions = topEdge.transitions;
      // The count is rounded up to even, then 2 is added. Example: 17 transitions give 18+2 = 20,
      // and 16 give 18.
      int dimensionTop = ((topTransitions & 1) == 1 ? topTransitions + 1 : topTransitions) + 2;
      int rightTransitions = rightEdge.transitions;
      int dimensionRight = ((rightTransitions & 1) == 1 ? rightTransitions + 1 : rightTransitions) + 2;
      float topRightY = topRight.y;
      float topRightX = topRight.x;
      float topLeftY = topLeft.y;
      float topLeftX = topLeft.x;
      float bottomRightY = bottomRight.y;
      float bottomRightX = bottomRight.x;
      BitGrid grid;
      // Square when each estimate is less than 7/4 of the other. Example: 20 and 22 give 80<154
      // and 88<140, so square; 12 and 36 give 144 vs 84, so rectangular.
      if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
        // Square symbol
        int dimension = Math.min(dimensionRight, dimensionTop);
        float bottomLength = z0_2.v(ScanPoint.distance(bottomLeft, bottomRight));
        float dimensionF = dimension;
        float moduleTop = bottomLength / dimensionF;
        float topLength = z0_2.v(ScanPoint.distance(topLeft, topRight));
        // candidateOne moves topRight one module further along the topLeft-to-topRight direction;
        // candidateTwo below moves it one module along bottomRight-to-topRight.
        ScanPoint candidateOne = new ScanPoint(
            (topRightX - topLeftX) / topLength * moduleTop + topRightX,
            moduleTop * ((topRightY - topLeftY) / topLength) + topRightY);
        float moduleRight = z0_2.v(ScanPoint.distance(bottomLeft, topLeft)) / dimensionF;
        float rightLength = z0_2.v(ScanPoint.distance(bottomRight, topRight));
        ScanPoint candidateTwo = new ScanPoint(
            (topRightX - bottomRightX) / rightLength * moduleRight + topRightX,
            moduleRight * ((topRightY - bottomRightY) / rightLength) + topRightY);
        // If neither candidate is inside the image, topRight is kept. If only one is inside, that
        // one is used. If both are, the one whose transition counts from topLeft and bottomRight
        // differ less is used, with ties going to candidateOne.
        if (!detector.isInside(candidateOne)) {
          if (!detector.isInside(candidateTwo)) {
            candidateTwo = null;
          }
        } else if (detector.isInside(candidateTwo)) {
          int diffOne = Math.abs(detector.countTransitions(topLeft, candidateOne).transitions
              - detector.countTransitions(bottomRight, candidateOne).transitions);
          if (diffOne <= Math.abs(detector.countTransitions(topLeft, candidateTwo).transitions
              - detector.countTransitions(bottomRight, candidateTwo).transitions)) {
            candidateTwo = candidateOne;
          }
        } else {
          candidateTwo = candidateOne;
        }
        if (candidateTwo != null) {
          topRight = candidateTwo;
        }
        GridDetector.TransitionSpan newTop = detector.countTransitions(topLeft, topRight);
        GridDetector.TransitionSpan newRight = detector.countTransitions(bottomRight, topRight);
        // The larger count plus one, raised to even. Example: max 17 gives 18; max 18 gives 19,
        // then 20.
        int max = Math.max(newTop.transitions, newRight.transitions);
        int dimensionCorrected = max + 1;
        if ((dimensionCorrected & 1) == 1) {
          dimensionCorrected = max + 2;
        }
        grid = GridDetector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight,
            dimensionCorrected, dimensionCorrected);
      } else {
        // Rectangular symbol
        float moduleTop = (float) z0_2.v(ScanPoint.distance(bottomLeft, bottomRight)) / dimensionTop;
        float topLength = z0_2.v(ScanPoint.distance(topLeft, topRight));
        ScanPoint candidateOne = new ScanPoint(
            (topRightX - topLeftX) / topLength * moduleTop + topRightX,
            moduleTop * ((topRightY - topLeftY) / topLength) + topRightY);
        float moduleRight = (float) z0_2.v(ScanPoint.distance(bottomLeft, topLeft)) / dimensionRight;
        float rightLength = z0_2.v(ScanPoint.distance(bottomRight, topRight));
        ScanPoint candidateTwo = new ScanPoint(
            (topRightX - bottomRightX) / rightLength * moduleRight + topRightX,
            moduleRight * ((topRightY - bottomRightY) / rightLength) + topRightY);
        // If only candidateTwo is inside, it is used; if neither is, topRight is kept. If both are
        // inside, candidateTwo replaces candidateOne only when its summed distance from
        // dimensionTop and dimensionRight is strictly smaller.
        if (!detector.isInside(candidateOne)) {
          if (!detector.isInside(candidateTwo)) {
            candidateOne = null;
          } else {
            candidateOne = candidateTwo;
          }
        } else if (detector.isInside(candidateTwo)) {
          int diffOne = Math.abs(dimensionTop - detector.countTransitions(topLeft, candidateOne).transitions);
          int sumOne = Math.abs(dimensionRight - detector.countTransitions(bottomRight, candidateOne).transitions) + diffOne;
          int diffTwo = Math.abs(dimensionTop - detector.countTransitions(topLeft, candidateTwo).transitions);
          if (sumOne > Math.abs(dimensionRight - detector.countTransitions(bottomRight, candidateTwo).transitions) + diffTwo) {
            candidateOne = candidateTwo;
          }
        }
        if (candidateOne != null) {
          topRight = candidateOne;
        }
        GridDetector.TransitionSpan newTop = detector.countTransitions(topLeft, topRight);
        GridDetector.TransitionSpan newRight = detector.countTransitions(bottomRight, topRight);
        int topCount = newTop.transitions;
        // Each side is rounded up to even separately, without the +2 of the first estimate.
        // Example: 13 transitions give 14.
        int dimensionTopCorrected = (topCount & 1) == 1 ? topCount + 1 : topCount;
        int rightCount = newRight.transitions;
        int dimensionRightCorrected = (rightCount & 1) == 1 ? rightCount + 1 : rightCount;
        grid = GridDetector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight,
            dimensionTopCorrected, dimensionRightCorrected);
      }
      // Corner order in the result is top-left, bottom-left, bottom-right, top-right.
      points = new ScanPoint[] {topLeft, bottomLeft, bottomRight, topRight};
      decoderResult = decoder.a(grid);
    }
    DecodeResult result = new DecodeResult(
        decoderResult.text,
        decoderResult.rawBytes,
        points,
        BarcodeFormat.DATA_MATRIX);
    List<byte[]> byteSegments = decoderResult.byteSegments;
    // Metadata keys are added only when the decoder supplied a value, so a result may carry
    // neither.
    if (byteSegments != null) {
      result.putMetadata(MetadataKey.BYTE_SEGMENTS, byteSegments);
    }
    String ec = decoderResult.ecLevel;
    if (ec != null) {
      result.putMetadata(MetadataKey.ERROR_CORRECTION_LEVEL, ec);
    }
    return result;
  }

  /**
   * There is nothing to clear: the only fields are the shared empty array and the decoder, and
   * neither is changed here.
   */
  @Override
  public final void reset() {
    // do nothing
  }

}
