/*
 * Builds a triangle index list for a regular grid of cells, two triangles per cell, and exposes it
 * together with vertex and texture coordinate arrays sized for the grid's corner points.
 */
package app.mesh;

public class MeshGrid {

    private float[] vertices;
    private float[] texCoords;
    private short[] indices;

    private int gridSizeX;
    private int gridSizeY;

    private int vertexCountX;
    private int vertexCountY;

    public MeshGrid(int vertexCountX, int vertexCountY, int gridSizeX, int gridSizeY) {
        this.vertexCountX = vertexCountX;
        this.vertexCountY = vertexCountY;
        this.gridSizeX = gridSizeX;
        this.gridSizeY = gridSizeY;

        buildGrid(vertexCountX, vertexCountY, gridSizeX, gridSizeY);
    }

    private void setIndex(int position, int vertex) {
        // Narrowing to short means vertex numbers above 32767 wrap to negative values.
        this.indices[position] = (short) vertex;
    }

    /**
     * 每个网格单元生成两个三角形的索引
     */
    private void buildGrid(int vertexCountX, int vertexCountY, int gridSizeX, int gridSizeY) {
        // Two floats per corner point, with (gridSizeX + 1) * (gridSizeY + 1) points; e.g. a 2 by
        // 1 grid gives 6 points and 12 floats.
        int vertexDataSize = (gridSizeX + 1) * (gridSizeY + 1) * 2;
        this.vertices = new float[vertexDataSize];
        this.texCoords = new float[vertexDataSize];
        this.indices = new short[(gridSizeX * gridSizeY * 2 * 3)];
        int index = 0;
        int vertex = 0;
        for (int row = 0; row < gridSizeY; row++) {
            int col = 0;
            while (col < gridSizeX) {
                // Points are numbered row by row, gridSizeX + 1 per row. For a cell with top-left
                // v the triangles are (v, v+gridSizeX+1, v+gridSizeX+2) and (v, v+gridSizeX+2,
                // v+1); in a 2 by 1 grid cell 0 yields 0,3,4 and 0,4,1.
                setIndex(index, vertex);
                int nextRow = vertex + gridSizeX;
                setIndex(index + 1, nextRow + 1);
                setIndex(index + 2, nextRow + 2);
                setIndex(index + 3, vertex);
                setIndex(index + 4, nextRow + 2);
                setIndex(index + 5, vertex + 1);
                index += 6;
                col++;
                vertex++;
            }
            // Skips the row's last point, which starts no cell, so each row begins at a multiple
            // of gridSizeX + 1; e.g. after row 0 of a 2-wide grid vertex goes from 2 to 3.
            vertex++;
        }
    }

    public short[] getIndices() {
        return this.indices;
    }

    public float[] getTexCoords() {
        return this.texCoords;
    }

    public float[] getVertices() {
        return this.vertices;
    }
}
